package o2

typealias BackgroundShapeType = shape.BackgroundShapeType
