[
{"type": "Panel", "name": "delete", "left": 0, "top": 10, "width": 78, "height": 80, "color": "#FFC62828"},
{"type": "Label", "name": "deletelbl", "parent": "delete", "left": 0, "top": 25, "width": 78, "height": 30, "text": "Delete", "textColor": "#FFFFFFFF", "textSize": 15},
{"type": "Panel", "name": "edit", "left": 80, "top": 10, "width": 78, "height": 80, "color": "#FF1565C0"},
{"type": "Label", "name": "editlbl", "parent": "edit", "left": 0, "top": 25, "width": 78, "height": 30, "text": "Edit", "textColor": "#FFFFFFFF", "textSize": 15},
{"type": "Panel", "name": "share", "left": 160, "top": 10, "width": 78, "height": 80, "color": "#FF2E7D32"},
{"type": "Label", "name": "sharelbl", "parent": "share", "left": 0, "top": 25, "width": 78, "height": 30, "text": "Share", "textColor": "#FFFFFFFF", "textSize": 15},
{"type": "Panel", "name": "mapit", "left": 240, "top": 10, "width": 78, "height": 80, "color": "#FFEF6C00"},
{"type": "Label", "name": "mapitlbl", "parent": "mapit", "left": 0, "top": 25, "width": 78, "height": 30, "text": "Map It", "textColor": "#FFFFFFFF", "textSize": 15}
]
