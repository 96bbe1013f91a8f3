package app.strategy

/** One of the approaches listed in ComposeUtils.strategies. */
interface Strategy

/** Supplies the strategy held in ComposeUtils.strategyProvider. */
interface StrategyProvider

class FirstApproachStrategy : Strategy

class SecondApproachStrategy : Strategy

class ThirdApproachStrategy : Strategy
