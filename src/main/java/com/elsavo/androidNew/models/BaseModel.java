/*
 * Common base that makes Jackson skip unknown JSON properties for the extending models.
 */
package com.elsavo.androidNew.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class BaseModel {
}
