/* Stand-in for drake Serialize's Fragment argument delegate (com.drake.serialize.delegate), not served: the
   argument named [name] (else the property's name), defValue when it is missing. */
package com.drake.serialize.delegate

import androidx.fragment.app.Fragment
import com.drake.serialize.intent.argumentDelegate
import kotlin.properties.ReadWriteProperty

fun <T> Fragment.bundle(name: String? = null, defValue: T? = null): ReadWriteProperty<Fragment, T> =
    argumentDelegate(name, defValue)
