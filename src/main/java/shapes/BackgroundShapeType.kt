package shapes

typealias BackgroundShapeType = shape.BackgroundShapeType
