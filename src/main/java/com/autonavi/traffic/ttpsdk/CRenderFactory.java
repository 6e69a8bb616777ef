/*
 * Lazily holds one shared IRender; Release destroys it, so the next GetInstance builds a fresh
 * one.
 */
package com.autonavi.traffic.ttpsdk;

class CRenderFactory{
	private static IRender m_pInstance = null;
	
	public static IRender GetInstance()
	{
		if(m_pInstance == null)
		{
			m_pInstance = new IRender();
		}
		return m_pInstance;
	}
	
	public void Release()
	{		
		m_pInstance.destroy();
		m_pInstance = null;
	}
}
