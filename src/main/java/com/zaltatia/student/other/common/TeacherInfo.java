/*
 * Serializable coach record: profile text, phone, school, class details, counts for bookings,
 * collection and comments, a double star rating and a raw pictures list; strings start empty and
 * numbers at zero.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;
import java.util.ArrayList;

public class TeacherInfo implements Serializable {
    public String image = "";
    public String name = "";
    public String phone = "";
    public String schoolName = "";
    public String intro = "";
    public String classType = "";
    public String classLevel = "";
    public String coachId = "";
    public int bookingNumber;
    public String price = "";
    public ArrayList pics = new ArrayList<>();
    public String coachDeclaration = "";
    public int collection;
    public double star;
    public String degreeOfSatisfaction = "";
    public String coachInfoURL = "";

    public int commentNumber;
}
