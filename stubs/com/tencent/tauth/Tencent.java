// Stand-in for the Tencent QQ SDK's Tencent (the app only holds a reference to it).
package com.tencent.tauth;

public class Tencent {
}
