/*
 * Serializable holder for a city's code and simpleName, both empty by default.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;

public class CityInfo implements Serializable {
    public String code = "";
    public String simpleName = "";
}
