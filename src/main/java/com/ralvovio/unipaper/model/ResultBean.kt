/*
 * Sealed result wrapper whose when-expressions need no else branch, since Success, Error and Empty
 * are its only subclasses.
 */
package com.ralvovio.unipaper.model

sealed class ResultBean<out T> {
    data class Success<out T: Any>(val data: T, val msg : String?) : ResultBean<T>()
    data class Error(val exception: Exception) : ResultBean<Nothing>() {
        override fun toString(): String {
            // A null exception message yields an empty string rather than "null".
            return exception.message ?: ""
        }
    }
    data class Empty(val msg: String?) : ResultBean<Nothing>()

    override fun toString(): String {
        return when(this) {
            is Success<*> -> "Success[data=$data]"
            is Error -> exception.message.toString()
            is Empty -> "Empty:$msg"
        }
    }
}
