/*
 * Serializable holder of one name, which lets it travel as an Intent extra.
 */
package com.norratec.yzjyteacher.entity;

import java.io.Serializable;

public class ActivityVo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
