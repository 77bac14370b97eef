package com.elmetia.qiniu.android.http;

import java.io.File;
import java.util.Map;

/**
 * A form upload: the file and the form's text fields.
 */
public class PostArgs {
    public File file;
    public Map<String, String> params;
}
