/*
 * Class with no members, so its instances carry no state.
 */
package com.ralvovio.unipaper.model

class Empty {

}
