/*
 * Carries a role register event: account id and name, role id and name, and a time value, with the
 * event name preset to "roleRegister".
 */
package com.weltazo.model.account;

public class RoleRegister {

    /**
     * event and ts are public fields and there is no getEvent or setEvent, so the name can only be
     * read or changed by direct field access.
     */
    public String event = "roleRegister";

    private String accountId;

    private String roleId;


    private String roleName;

    private String accountName;


    public long ts;

    /**
     * The only constructor takes all five values and checks none of them.
     */
    public RoleRegister(String accountId, String roleId, String roleName, String accountName, long ts) {
        this.accountId = accountId;
        this.roleId = roleId;
        this.roleName = roleName;
        this.accountName = accountName;
        this.ts = ts;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public long getTs() {
        return ts;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}
