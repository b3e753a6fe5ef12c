/*
 * Serializable school record: image, name, feeC1, feeC2, classFee, address and drivingSchoolId,
 * all kept as strings that start empty.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;

public class SchoolInfo implements Serializable {
    public String image = "";
    public String name = "";
    public String feeC1 = "";
    public String feeC2 = "";
    public String classFee = "";
    public String address = "";
    public String drivingSchoolId = "";
}
