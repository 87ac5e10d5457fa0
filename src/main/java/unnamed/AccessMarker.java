package unnamed;

// Marker type used only to reach the private constructor of IconListListener.
class AccessMarker
{
}
