/*
 * Serializable record of one review: avatar, name, time, text, an integer star count and a raw
 * untyped list of pictures.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable {
    public String personAvatar = "";
    public String name = "";
    public String commentTime = "";
    public String commentContent = "";
    public int commentStar;
    public ArrayList pics = new ArrayList<>();
}
