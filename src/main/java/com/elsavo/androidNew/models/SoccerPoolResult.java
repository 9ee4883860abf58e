/*
 * Pairs a result text with the list of SoccerPool match rows it covers.
 */
package com.elsavo.androidNew.models;

import java.io.Serializable;
import java.util.ArrayList;

public class SoccerPoolResult extends BaseModel implements Serializable {

    public String ResultText;
    public ArrayList<SoccerPool> SoccerPoolList;

}
