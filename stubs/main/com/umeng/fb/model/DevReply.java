// Stand-in for the Umeng feedback SDK (com.umeng.fb, not served): a message written by the
// developer, as received from the feedback server.
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public class DevReply extends Reply {

    public DevReply(JSONObject json) throws JSONException {
        super(json);
        this.type = TYPE_DEV_REPLY;
    }
}
