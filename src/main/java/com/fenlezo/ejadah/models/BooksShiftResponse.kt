package com.fenlezo.ejadah.models

/** One booked shift of a quotation payment answer; the app reads none of its fields. */
class BooksShiftResponse
