package com.elmetia.qiniu.android.http;

import com.lanvotec.net.KTNetRequestListener;

/**
 * Hears an upload start, send its body and complete with {parsed answer, response}.
 */
public interface ResponseHandler extends KTNetRequestListener {
}
