[
{"type": "Panel", "name": "delete", "left": 2, "top": 5, "width": 60, "height": 70, "color": "#FFC62828"},
{"type": "Label", "name": "deletelbl", "parent": "delete", "left": 0, "top": 25, "width": 60, "height": 20, "text": "Delete", "textColor": "#FFFFFFFF", "textSize": 13},
{"type": "Panel", "name": "edit", "left": 66, "top": 5, "width": 60, "height": 70, "color": "#FF1565C0"},
{"type": "Label", "name": "editlbl", "parent": "edit", "left": 0, "top": 25, "width": 60, "height": 20, "text": "Edit", "textColor": "#FFFFFFFF", "textSize": 13},
{"type": "Panel", "name": "share", "left": 130, "top": 5, "width": 60, "height": 70, "color": "#FF00838F"},
{"type": "Label", "name": "sharelbl", "parent": "share", "left": 0, "top": 25, "width": 60, "height": 20, "text": "Details", "textColor": "#FFFFFFFF", "textSize": 13},
{"type": "Panel", "name": "mapit", "left": 194, "top": 5, "width": 60, "height": 70, "color": "#FF2E7D32"},
{"type": "Label", "name": "mapitlbl", "parent": "mapit", "left": 0, "top": 25, "width": 60, "height": 20, "text": "Map it", "textColor": "#FFFFFFFF", "textSize": 13},
{"type": "Panel", "name": "email", "left": 258, "top": 5, "width": 60, "height": 70, "color": "#FFEF6C00"},
{"type": "Label", "name": "emaillbl", "parent": "email", "left": 0, "top": 25, "width": 60, "height": 20, "text": "Email", "textColor": "#FFFFFFFF", "textSize": 13}
]
