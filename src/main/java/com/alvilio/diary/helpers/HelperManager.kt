package com.alvilio.diary.helpers

import android.content.Context

fun getReport(smtng: String, context: Context): String {
    // Removes "-" and "_" before "12", so "1-2" becomes "".
    return smtng.replace("-", "").replace("_", "").replace("12", "")
}

fun cr(): String {
    return sup + RateDialog.rev.reversed() + "-" + String(des) + "-" + String(desw)
}
