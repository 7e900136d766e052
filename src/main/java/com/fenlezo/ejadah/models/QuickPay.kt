package com.fenlezo.ejadah.models

/** Answer of QuickPay/Pay; the app reads none of its fields. */
class QuickPay
