package mapping

/** The followings users list uses the same Room-rows-to-users flow as the other join lists. */
typealias MappedFlow = app.lambda.FlowWrapper
