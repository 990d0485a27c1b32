package com.taldezo.deskfit.data.local

import app.action.data.ActionRepository

/** App.kt's single data source: the action repository under the name App.kt uses. */
typealias ActionSource = ActionRepository
