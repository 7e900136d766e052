package com.fenlezo.ejadah.models

/** Error detail of a service-order answer; the app reads none of its fields. */
class Errors
