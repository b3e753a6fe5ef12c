/*
 * Serializable picture entry with an image, a url and a title, all empty by default.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;

public class PictureInfo implements Serializable {
    public String image = "";
    public String url = "";
    public String title = "";
}
