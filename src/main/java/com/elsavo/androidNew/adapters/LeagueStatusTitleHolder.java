/*
 * Empty holder tagged on a standings title row; it keeps no widgets.
 */
package com.elsavo.androidNew.adapters;

class LeagueStatusTitleHolder{
    LeagueStatusTitleHolder(){}
}
