package com.syrorio.fw.security.acl;

import java.io.Serializable;

/**
 * One bit per permission id in a 32-bit int; only ids 0 to 31 have a bit of their own.
 */
public class EboPermissionSet 
	implements Cloneable, Serializable 
{
	private int 		m_bits;
	
	/**
	 * returns the permission bits
	 * 
	 * @return bit set, one bit per permission id
	 */
	public int getPermissionBits()
	{
		return m_bits;
	}
	
	/**
	 * adds a permission to the bit string
	 * 
	 * @param permission
	 */
	public boolean setPerm (EboPermission permission)
	{
		// Java masks the shift count to 5 bits, so id 33 sets the same bit as id 1.
		m_bits |= 1 << permission.intValue();
		
		return true;
	}
	
	/**
	 * clears a permission from the bit string
	 * 
	 * @param permission
	 */
	public boolean clearPerm (EboPermission permission)
	{
		// Subject to the same shift masking, so an id of 32 or more clears bit id mod 32.
		m_bits &= ~(1 << permission.intValue());
		
		return true;
	}
	
	/**
	 * Performs a logical union with the passed in perms
	 *
	 * @param in the other perm
	 */
	public boolean union(EboPermissionSet in) 
	{
		m_bits |= in.m_bits;
		
		return true;
	}	
	
	/**
	 * Performs a logical AND bit ops, and then assigns the "this" to the
	 * results
	 *  
	 * @param in a logical intersection Permission to be ANDed with this
	 * one
	 */
	public boolean intersect(EboPermissionSet in) 
	{
		m_bits &= in.m_bits;
		
		return true;
	}	
	
	/**
	 * Clears bits from the Perms. Like: 
	 *    &= ~in
	 *    
	 * @param in Permission to be cleared out of this matrix
	 */
	public boolean delete(EboPermissionSet in) 
	{
		m_bits &= ~in.m_bits;
		
		return true;
	}
	
	/**
	 * return true if the permission exists in the bit set
	 * 
	 * @param permission
	 */
	public boolean hasPerm(EboPermission permission)
	{
		// An id of 32 or more aliases a lower bit, so checks on such ids can give false positives.
		return (m_bits & (1 << permission.intValue())) != 0;
	}
}
