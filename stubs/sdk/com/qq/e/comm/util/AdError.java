// Stand-in for the Tencent GDT SDK's AdError (stubs/): ad services are not rebuilt here.
package com.qq.e.comm.util;

public class AdError {
}
