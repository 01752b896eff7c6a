/*
 * Holds only an organization's name, as listed under a user in SysUserInfo.
 */
package com.bravivo.lggs.model;

/**
 * 组织机构
 */
public class OrganizationInfo {

    private String orgName;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }
}
