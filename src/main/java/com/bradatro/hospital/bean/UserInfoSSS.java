/*
 * Declares no fields or methods, so it carries no data.
 */
package com.bradatro.hospital.bean;

public class UserInfoSSS {
}
