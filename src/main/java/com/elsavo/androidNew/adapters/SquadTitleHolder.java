/*
 * Empty holder tagged on a squad title row; it keeps no widgets.
 */
package com.elsavo.androidNew.adapters;

class SquadTitleHolder{
    SquadTitleHolder(){}
}
