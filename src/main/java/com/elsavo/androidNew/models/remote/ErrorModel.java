package com.elsavo.androidNew.models.remote;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The "error" object a response may carry. Nothing reads its content, so every key is skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorModel {
}
