/*
 * Read-only holder for the signed-in user; Gson fills the fields by name, so each field name must
 * match its JSON key.
 */
package com.dorsario.lajinpaida.model;

/**
 * 登录用户，由Gson从解密后的页面数据读出
 */
public class UserModel {
    /**
     * A key absent from the JSON leaves its field null.
     */
    private String user_id;
    private String avatar;
    private String gender;
    private String nick_name;
    private String telephone;
    private String user_name;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUser_name() {
        return user_name;
    }
}
