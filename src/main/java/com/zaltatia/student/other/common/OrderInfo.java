/*
 * Serializable order record: ids, item name and image, time, phone, an integer type and a float
 * price, with strings starting empty.
 */
package com.zaltatia.student.other.common;

import java.io.Serializable;

public class OrderInfo implements Serializable {
    public String orderId = "";
    public String itemId = "";
    public String name = "";
    public String image = "";
    public String time = "";
    public String phone = "";
    public int type;
    public float price;
}
