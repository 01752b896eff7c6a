/*
 * Describes a user by UID and display name, together with the organizations the user belongs to.
 */
package com.bravivo.lggs.model;

import java.util.List;

/**
 * 用户信息
 */
public class SysUserInfo {

    private String userUID;
    private String userName;
    /**
     * May be null or empty, so code that reads an organization name must check before taking the
     * first entry.
     */
    private List<OrganizationInfo> organizationInfoList;

    public String getUserUID() {
        return userUID;
    }

    public void setUserUID(String userUID) {
        this.userUID = userUID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<OrganizationInfo> getOrganizationInfoList() {
        return organizationInfoList;
    }

    public void setOrganizationInfoList(List<OrganizationInfo> organizationInfoList) {
        this.organizationInfoList = organizationInfoList;
    }
}
