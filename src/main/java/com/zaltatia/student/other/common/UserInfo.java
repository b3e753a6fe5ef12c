/*
 * Holds the signed-in student's profile and session values as public strings that start empty
 * rather than null.
 */
package com.zaltatia.student.other.common;

/**
 * 登录用户信息，各字段以同名键存入SharedPreferences
 */
public class UserInfo {
    public String userId = "";
    public String phone = "";
    public String password = "";
    public String name = "";
    public String idCard = "";
    public String avatar = "";
    public String drivingSchoolId = "";
    public String token = "";
    public String orderId = "";
}
