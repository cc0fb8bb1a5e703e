package com.galletro;

/**
 * The type of LoadingBuilder's listener setting.
 */
interface Callback {
}
