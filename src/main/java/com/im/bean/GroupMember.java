/*
 * Holds one group member's account id, group id, display name, photo URL and role.
 */
package com.im.bean;

public class GroupMember {
    public int accountId;
    public String groupId;
    public String memberName;
    public String photoUrl;
    public int role;
}
