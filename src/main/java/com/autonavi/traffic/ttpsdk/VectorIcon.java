package com.autonavi.traffic.ttpsdk;

//The decoder reads no icon body, only the icon count
public class VectorIcon
{
}
