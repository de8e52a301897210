/*
 * Declares no members; it only provides a serializable type.
 */
package com.ixnevex.cloud.webtv.rongxian.entity;

import java.io.Serializable;

public class TownDetailBean implements Serializable{
}
