/*
 * Push payload with alert text, sound, a numeric badge and a numeric MessageType.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

public class PushAlert extends BaseModel implements Serializable {

    public String alert;
    public String sound;
    public int badge;

    public int MessageType;
}
