/*
 * Reply type of getToken and signOut, with no fields of its own.
 */
package com.gardeto.apprtc.tiantian;

public class LoginResponse {
}
