/*
 * Serializable type that declares no fields, methods or constructor of its own.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class MoreChooseBean implements Serializable{
}
