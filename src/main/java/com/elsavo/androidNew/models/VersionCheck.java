/*
 * Version check reply holding a version name, a version code and a url, all as strings.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;

public class VersionCheck extends BaseModel implements Serializable {

    public String version;
    public String versionCode;
    public String url;
}
