// Stand-in for Mobile FFmpeg's Config class: the return code of a successful run.
package com.arthenica.mobileffmpeg;

public class Config {

    public static final int RETURN_CODE_SUCCESS = 0;
}
