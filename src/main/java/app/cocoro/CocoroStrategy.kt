package app.cocoro

import app.strategy.Strategy

/** The first and default entry of ComposeUtils.strategies. */
class CocoroStrategy : Strategy
