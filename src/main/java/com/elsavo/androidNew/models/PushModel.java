/*
 * Push payload whose fields are all strings, badge included, carrying MessageType, ScreenType and
 * the bet and integration ids as text.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

public class PushModel extends BaseModel implements Serializable {
    public String alert;
    public String sound;
    public String badge;

    public String MessageType;
    public String ScreenType;
    public String BetId;
    public String ProviderBetId;
    public String IntegrationId;
}
