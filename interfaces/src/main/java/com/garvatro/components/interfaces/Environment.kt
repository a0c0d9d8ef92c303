package com.garvatro.components.interfaces

enum class Environment { PRODUCTION, SANDBOX }
