/*
 * Declares one generic method that turns a response string into an instance of the given class.
 */
package com.ixnevex.cloud.webtv.rongxian.utils;

public interface IGenericsSerializator
{
    <T> T transform(final String response, final Class<T> classOfT);
}
