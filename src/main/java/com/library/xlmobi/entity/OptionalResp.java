/*
 * Serializable pair of Integer flags with getters and setters. Because they are boxed, each reads
 * as null until set, and unboxing an unset value throws.
 */
package com.library.xlmobi.entity;

import java.io.Serializable;

public class OptionalResp implements Serializable {
	private Integer isNextPage;
    private Integer is_register;
	
	public Integer getIsNextPage() {
		return isNextPage;
	}
	public void setIsNextPage(Integer isNextPage) {
		this.isNextPage = isNextPage;
	}
    public Integer getIs_register() {
        return is_register;
    }
    public void setIs_register(Integer is_register) {
        this.is_register = is_register;
    }
    
}
